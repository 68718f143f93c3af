/*
 * Declares an empty class with no fields or methods.
 */
package com.peldalix.music.utils;

public class CustomDownloader {}
