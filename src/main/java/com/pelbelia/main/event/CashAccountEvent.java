package com.pelbelia.main.event;

/**
 * Posted when a withdrawal account has been added or changed.
 */
public class CashAccountEvent {
}
