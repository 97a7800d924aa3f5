/*
 * Declares no fields; it relies only on BaseBean.
 */
package com.valtabex.model;

public class TripListBean extends BaseBean {
}
