package com.pelbelia.main.event;

/**
 * Posted when a user has registered or logged in from a screen of its own.
 */
public class RegSuccessEvent {
}
