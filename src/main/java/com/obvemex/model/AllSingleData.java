/*
 * Declares an empty class with no fields or methods.
 */
package com.obvemex.model;

public class AllSingleData {
	
}
