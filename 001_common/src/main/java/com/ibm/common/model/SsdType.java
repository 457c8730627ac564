/*
 * Enumerates three SSD kinds as plain constants with no fields or methods.
 */
package com.ibm.common.model;

public enum SsdType {
  Enterprise,
  Mainstream,
  eMLC4,
}
