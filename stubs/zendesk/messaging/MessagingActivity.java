// Stand-in for the Zendesk Messaging SDK (a chat service, not served): the messaging screen,
// an empty activity; builder().show() starts it.
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MessagingActivity extends Activity {
    public static final String EXTRA_ENGINES = "engines";

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int engineCount;

        public Builder withEngines(Engine... engines) {
            engineCount = engines.length;
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, MessagingActivity.class).putExtra(EXTRA_ENGINES, engineCount));
        }
    }
}
