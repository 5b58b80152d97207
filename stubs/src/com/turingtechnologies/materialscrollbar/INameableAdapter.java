// Stand-in for MaterialScrollBar's INameableAdapter (com.turingtechnologies.materialscrollbar), a
// library that no registry serves: the list adapter that names the letter of each row for the
// AlphabetIndicator.
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int element);
}
