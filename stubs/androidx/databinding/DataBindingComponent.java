/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served here).
 * An empty component type: the app passes it through to its bindings and uses none of its members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
