/*
 * Adds nothing to BaseBean; it carries only the shared status and message.
 */
package com.valtabex.model;

public class CarBean extends BaseBean {
}
