/*
 * Declares no fields; only the inherited BaseBean state is used.
 */
package com.valtabex.model;

public class TripCancellationBean extends BaseBean {
}
