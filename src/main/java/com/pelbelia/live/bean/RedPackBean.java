/*
 * A red pack; it declares no fields or methods.
 */
package com.pelbelia.live.bean;

public class RedPackBean {
}
