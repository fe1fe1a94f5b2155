// Stand-in for the Zendesk Chat SDK (a chat service, not served): keeps the visitor's profile.
package zendesk.chat;

public class ProfileProvider {
    private VisitorInfo visitorInfo;
    private String visitorNote;

    public void setVisitorInfo(VisitorInfo visitorInfo, Object callback) {
        this.visitorInfo = visitorInfo;
    }

    public void setVisitorNote(String note, Object callback) {
        this.visitorNote = note;
    }

    public VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public String getVisitorNote() {
        return visitorNote;
    }
}
