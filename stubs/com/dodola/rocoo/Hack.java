// Stand-in for RocooFix's com.dodola.rocoo.Hack: an empty marker class that the hot-fix tool's
// constructors refer to (Hack.class). No hot-fixing here.
package com.dodola.rocoo;

public class Hack {
}
