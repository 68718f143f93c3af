/*
 * Declares an empty public type with no fields or methods.
 */
package com.peldalix.music.download.domain;

public class DownloadThreadInfo {
}
