// Stand-in for com.tencent.tinker.loader.TinkerLoader (Tinker hot-patch library, not served by any registry):
// the loader that would load an installed patch when the application starts. Application shells only pass its
// class name to TinkerApplication, which runs no loader and loads no patch, so it has nothing to do.
package com.tencent.tinker.loader;

public class TinkerLoader {
}
