package com.google.android.material.floatingactionbutton;

/**
 * Pairs one button with one listener; both references are fixed at construction.
 */
public class BCvv8iApANqtil6 implements GnEGC7hhwOj.SC3uSUXOqDaRSakKF1K6tMzPG5gGB {
  public final FloatingActionButton RzTZkYjlho1ysaK;
  public final FloatingActionButton.BCvv8iApANqtil6 AuBSEHdpzNXO4pGc0;

  /**
   * Stores both arguments as given, without null checks.
   */
  public BCvv8iApANqtil6(FloatingActionButton button, FloatingActionButton.BCvv8iApANqtil6 listener) {
    this.RzTZkYjlho1ysaK = button;
    this.AuBSEHdpzNXO4pGc0 = listener;
  }
}
