/*
 * Implements the app list's action listener with no members of its own.
 */
package com.daldatro.socialtouch.activities;

import appslist.AppListAdapter;

public final class EmptySelectionListener implements AppListAdapter.AppActionListener {
}
