package com.obvemex.model;

/**
 * One search result entry. It holds no values of its own.
 */
public class SearchInfo {

}
