// Stand-in for androidx.fragment.app.Fragment (AndroidX): the framework android.app.Fragment, whose members the
// app calls by the library's names.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
