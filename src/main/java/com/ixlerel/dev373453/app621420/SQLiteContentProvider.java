/*
 * Declares an abstract ContentProvider base holding a private per-thread Boolean flag.
 */
package com.ixlerel.dev373453.app621420;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
}
