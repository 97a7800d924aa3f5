/*
 * Declares no fields; only the inherited BaseBean state is available.
 */
package com.valtabex.model;

public class PlaceBean extends BaseBean {
}
