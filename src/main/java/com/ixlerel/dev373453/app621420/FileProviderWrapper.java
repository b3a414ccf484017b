package com.ixlerel.dev373453.app621420;

import android.support.v4.content.FileProvider;

/**
 * The app's file provider, declared in the manifest under the authority <package>.provider: it
 * gives the shared photos content:// Uris that the receiving app can read.
 */
public class FileProviderWrapper extends FileProvider {
}
