// Stand-in for the data binding runtime (androidx.databinding), which no registry serves:
// the members that the app's generated binding code calls.
package androidx.databinding;

public interface DataBindingComponent {
}
