/*
 * Stand-in for the Wilddog realtime database SDK (a cloud service that can't be had here).
 */
package com.wilddog.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(SyncError syncError);
}
