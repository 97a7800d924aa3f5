/*
 * Declares no fields; it carries only what BaseBean provides.
 */
package com.valtabex.model;

public class RecentSearchBean extends BaseBean {
}
