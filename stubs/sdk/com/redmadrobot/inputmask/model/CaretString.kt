// Replacement for the unserved input-mask library (com.redmadrobot:input-mask-android): a text with its caret
// position and the direction the caret moves in.
package com.redmadrobot.inputmask.model

class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {
    sealed class CaretGravity {
        class FORWARD(val autocomplete: Boolean) : CaretGravity()
        class BACKWARD(val autoskip: Boolean) : CaretGravity()
    }
}
