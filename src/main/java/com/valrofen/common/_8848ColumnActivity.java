package com.valrofen.common;

/**
 * The name older screens use for the app's screen base.
 */
public class _8848ColumnActivity extends vw8848ColumnActivity {
}
