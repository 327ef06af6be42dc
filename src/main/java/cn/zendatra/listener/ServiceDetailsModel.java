/*
 * Empty class with no fields or methods, kept in the listener package.
 */
package cn.zendatra.listener;

public class ServiceDetailsModel {
}
