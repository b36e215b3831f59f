package com.pelbelia.common.utils;

/**
 * Opens screens by name.
 */
public class RouteUtil {
}
