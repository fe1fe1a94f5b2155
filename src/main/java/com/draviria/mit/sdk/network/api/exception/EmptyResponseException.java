/*
 * Checked exception with no message or cause, so its type alone signals the condition.
 */
package com.draviria.mit.sdk.network.api.exception;

public class EmptyResponseException extends Exception {
}
