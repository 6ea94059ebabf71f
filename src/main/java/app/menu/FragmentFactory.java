/*
 * Creates a new Fragment on each call by reflectively invoking the stored class's no-argument
 * constructor, rethrowing any failure as an unchecked RuntimeException.
 */
package app.menu;

import androidx.fragment.app.Fragment;

public class FragmentFactory {

    private final Class fragmentClass;

    public FragmentFactory(Class fragmentClass){
        this.fragmentClass = fragmentClass;
    }

    public Fragment createFragment(){
        try {
            return (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
