/*
 * Wraps a row view in a ConnectionAdapter.MyViewHolder through that adapter's qualified super
 * call, and keeps the adapter in this$1.
 */
package com.zaldeza.connector.fragment;

import android.view.View;

class ConnectionFragment$ConnectionAdapter$1 extends ConnectionFragment.ConnectionAdapter.MyViewHolder {
    final ConnectionFragment.ConnectionAdapter this$1;

    ConnectionFragment$ConnectionAdapter$1(ConnectionFragment.ConnectionAdapter connectionadapter, View view) {
        connectionadapter.super(view);
        this$1 = connectionadapter;
    }
}
