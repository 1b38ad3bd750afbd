package com.pb.spectrum.matching.tablemgt;

/**
 * Stand-in for the host platform's table management: the checked exception its table lookups
 * declare.
 */
public class TableManagementException extends Exception {
}
