/*
 * A fieldless event; the class alone is the message.
 */
package com.mingle.twine.models.eventbus;

public class UserCreditsUpdatedEvent {
}
