/*
 * Adds no fields of its own and carries only inherited BaseBean state.
 */
package com.valtabex.model;

public class DriverRatingBean extends BaseBean {
}
