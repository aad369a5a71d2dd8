/*
 * Ties a registry key to a lifecycle owner so results reach the callback only while the owner is
 * started. ON_START puts the contract and callback into the registry's launcher map, then delivers
 * any result that arrived meanwhile. ON_STOP removes the launcher again, and ON_DESTROY
 * unregisters the key. A waiting result can sit in two places: the pending-results map, whose
 * values are handed over as is, or the saved-state Bundle, whose raw ActivityResult is first
 * parsed by the contract.
 */
package app.activity.result;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.ClipboardUtil;

import contract.ResultContract;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityResultObserver implements LifecycleEventObserver {

  public final ActivityResultCallback callback;
  public final ResultContract contract;
  public final String key;
  public final ActivityResultRegistry registry;

  public ActivityResultObserver(ActivityResultRegistry registry, String key, ActivityResultCallback callback, ResultContract contract) {
    this.registry = registry;
    this.key = key;
    this.callback = callback;
    this.contract = contract;
  }

  @Override
  public final void onStateChanged(LifecycleOwner source, Event event) {
    ActivityResultRegistry registry = this.registry;
    String key = this.key;
    if (Event.ON_START == event) {
      Map map = registry.launchers;
      ActivityResultCallback cb = this.callback;
      ResultContract resultContract = this.contract;
      map.put(key, new ResultEntry(resultContract, cb));
      LinkedHashMap pendingResults = registry.pendingResults;
      if (pendingResults.containsKey(key)) {
        Object pendingResult = pendingResults.get(key);
        // Removing the entry before the callback runs keeps the same result from being delivered
        // again on a later ON_START.
        pendingResults.remove(key);
        cb.onActivityResult(pendingResult);
      }
      Bundle savedState = registry.savedState;
      ActivityResult activityResult = (ActivityResult) ClipboardUtil.getActivityResult(savedState, key);
      if (activityResult != null) {
        // The saved entry is dropped before parsing, so a restored result is consumed exactly once
        // even if parsing or the callback throws.
        savedState.remove(key);
        cb.onActivityResult(resultContract.parseResult(activityResult.getResultCode(), activityResult.getData()));
      }
    } else if (Event.ON_STOP == event) {
      registry.launchers.remove(key);
    } else if (Event.ON_DESTROY == event) {
      registry.unregister(key);
    }
  }
}
