/*
 * Pairs a transaction State with its added value. The state is decoded from JSON text by
 * StateDeserializer through State.fromString, so text that matches no constant yields a null state
 * rather than a parse error.
 */
package com.draviria.merchant.app.backend.models.transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionState {

    @JsonDeserialize(using = StateDeserializer.class)
    public State state;

    public long added;

    public static enum State {

        NEW,
        INCOMPLETE,
        COMPLETE,
        SETTLED,
        RECONCILIED,
        REVERSED,
        INVALID;

        /**
         * Scans the constants in order and matches names ignoring case. For example, "complete"
         * returns COMPLETE, while "done" or null returns null because equalsIgnoreCase(null) is
         * false.
         */
        public static State fromString(String value) {
            for (State state : State.values()) {
                if (state.name().equalsIgnoreCase(value)) {
                    return state;
                }
            }
            return null;
        }

    }

    public static class StateDeserializer extends JsonDeserializer<State> {

        @Override
        public State deserialize(JsonParser parser, DeserializationContext context)
                throws IOException {
            return State.fromString(parser.getValueAsString());
        }

    }

}
