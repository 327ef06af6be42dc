/*
 * Declares an empty model class with no fields, methods or Parcelable support.
 */
package cn.zendatra.model;

public class FacilitatorAppointmentOrderDetailsModel {
}
