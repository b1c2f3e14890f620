// Stand-in for the outside start module's IStart: a marker that the game activities
// implement (imported by both game activities; no member is called).
package com.android.hgj.api;

public interface IStart {
}
