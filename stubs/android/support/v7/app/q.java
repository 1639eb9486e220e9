// Stand-in for appcompat's activity superclass, which the app knows only by its obfuscated
// name and no package serves. It adds nothing: the framework Activity and its action bar do
// the work, and the action bar carries the options menu.
package android.support.v7.app;

public class q extends android.app.Activity {}
