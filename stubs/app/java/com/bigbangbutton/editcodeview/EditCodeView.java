// Stand-in for the EditCodeView widget (com.bigbangbutton:editcodeview), which no registry here
// serves: a plain EditText for a 4-digit code, the length the stub server's codes have.
package com.bigbangbutton.editcodeview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditCodeView extends EditText {
    private static final int CODE_LENGTH = 4;
    private EditCodeListener listener;

    public EditCodeView(Context context) {
        this(context, null);
    }

    public EditCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    public interface EditCodeListener {
        void onCodeReady(String code);
    }

    public void setEditCodeListener(EditCodeListener listener) {
        this.listener = listener;
    }

    public void clearCode() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null && text.length() == CODE_LENGTH) {
            listener.onCodeReady(text.toString());
        }
    }
}
