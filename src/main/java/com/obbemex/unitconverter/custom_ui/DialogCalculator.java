/*
 * Builds a calculator keypad inside an AlertDialog and reports the final number to a
 * CalculatorListener. Keys change shared state: mLastInput (the operand being typed), mLastOp (the
 * pending operator), mMemory, and the numeric accumulator dTempResult with its display text
 * mTempResult. Digits go through handleNumber. Operator keys either take the display as the left
 * operand or first evaluate the pending operation through handleEqual and calculate. Done sends
 * dTempResult back with the isFrom flag. A listener must be set before any operation completes,
 * because calculate and Done both call it.
 */
package com.obbemex.unitconverter.custom_ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.helper.NumberFormatHelper;

public class DialogCalculator {

    private TextView btnDot;

    /**
     * Read nowhere in the arithmetic; it is only handed back to the listener alongside the result.
     */
    private boolean isFrom;

    /**
     * Operand text, which may use either separator; empty means no operand has been typed since
     * the last operator or equals.
     */
    private EditText mCalcDisplay;
    private String mLastInput;
    private String mMemory;
    /**
     * One of "", "+", "-", "x", "/"; empty means no operation is pending.
     */
    private String mLastOp;
    private String mTempResult;
    /**
     * The real left operand: calculate reads this field, not the mTempResult text.
     */
    private double dTempResult;
    private Context context;
    private Dialog dialog;
    private String strAmount;

    private int decimalPlaces = 2;
    private boolean isCleanAll = false;
    /**
     * When true, pressing minus while the accumulator is zero starts a negative number instead of
     * setting up a subtraction.
     */
    private boolean canInputMinus = true;
    private boolean isComaAsDecimalSeparator = false;
    private NumberFormatHelper mNumberFormat;

    /**
     * Builds the dialog right away, so btnDot and the display exist before
     * setComaAsDecimalSeparator or show is called.
     */
    public DialogCalculator(Context context, String strAmount, int decimalPlaces) {
        this.context = context;
        this.strAmount = strAmount;
        this.dTempResult = 0.0;
        this.decimalPlaces = decimalPlaces;
        dialog = onCreateDialog(context, strAmount);
        isCleanAll = false;
        canInputMinus = true;
    }

    /**
     * Seeding dTempResult with the value means operator keys keep it, since they only re-parse the
     * display while the accumulator is 0.0; e.g. show(12.5, "12.50") then "+" keeps 12.5 as the
     * left operand.
     */
    public void show(double value, String displayText) {

        this.strAmount = String.valueOf(value);
        this.dTempResult = value;

        mLastInput = "";
        mLastOp = "";
        mMemory = "0";
        isCleanAll = false;

        if (dialog == null) {
            dialog = onCreateDialog(context, displayText);
            dialog.show();
        } else {
            mCalcDisplay.setText(displayText);
            dialog.show();
        }
    }

    /**
     * Changes both the decimal key's label and the character it inserts; parsing accepts a comma
     * in either mode.
     */
    public void setComaAsDecimalSeparator(boolean val) {
        isComaAsDecimalSeparator = val;

        if (isComaAsDecimalSeparator == true) {
            btnDot.setText(",");
        } else {
            btnDot.setText(".");
        }
    }

    public boolean getComaAsDecimalSeparator() {
        return isComaAsDecimalSeparator;
    }

    public void setCanInputMinus(boolean val) {
        canInputMinus = val;
    }

    private CalculatorListener calculatorListener;

    /**
     * result receives the committed value; formatResult produces the display text for every
     * computed value.
     */
    public interface CalculatorListener {
        void result(double value, boolean isFrom);

        String formatResult(double value);
    }

    public void setListener(CalculatorListener listener) {
        calculatorListener = listener;
    }

    public void setIsFrom(boolean val) {
        isFrom = val;
    }

    public boolean isFrom() {
        return isFrom;
    }

    /**
     * Inflates the layout, wires every key and resets the operand state; the dialog is returned
     * without being shown.
     */
    public Dialog onCreateDialog(Context context, String strSourceAmount) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.calculator, null);

        mCalcDisplay = (EditText) dialogView.findViewById(R.id.et_cal_display);
        // Not focusable, so the display changes only through the keys below.
        mCalcDisplay.setFocusable(false);
        mCalcDisplay.setText(strSourceAmount);
        builder.setView(dialogView);

        mTempResult = mCalcDisplay.getText().toString();
        mLastInput = "";
        mLastOp = "";
        mMemory = "0";

        TextView mrc = (TextView) dialogView.findViewById(R.id.btn_mr);
        mrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MR loads memory as the current operand, so the next operator or equals uses it.
                mLastInput = mMemory;
                mCalcDisplay.setText(mMemory);
            }
        });

        TextView plus = (TextView) dialogView.findViewById(R.id.btn_mplus);
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // M+ overwrites memory with the display text; it does not add to it.
                mMemory = mCalcDisplay.getText().toString().trim();
            }
        });

        TextView equal = (TextView) dialogView.findViewById(R.id.btn_equal);
        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equals does nothing with no pending operator; with no operand typed, it reuses
                // the left operand, so 5 + = gives 10.
                if (!mLastOp.equals("")) {
                    if (mLastInput.equals("")) {
                        mLastInput = mTempResult;
                    }

                    // With a "-" pending on a zero left operand, the typed operand itself becomes
                    // the result instead of 0 minus it.
                    if (canInputMinus && mTempResult.equals("0") && mLastOp == "-") {

                        try {
                            dTempResult = Double.valueOf(mLastInput);
                        } catch (Exception e) {
                            dTempResult = 0.0;
                        }

                        mTempResult = "" + mLastInput;
                        mCalcDisplay.setText(mTempResult);
                    } else {
                        handleEqual();
                    }
                }
            }
        });

        TextView btnPlus = (TextView) dialogView.findViewById(R.id.btn_plus);
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no complete "operand + operator" pending, the display becomes the left
                // operand; otherwise the pending operation is evaluated first, so 2 + 3 + shows 5
                // before "+" is recorded.
                if (mLastInput.equals("") || mLastOp.equals("")) {
                    mTempResult = mCalcDisplay.getText().toString().trim();
                    mLastInput = "";
                    if (dTempResult == 0.0) {
                        dTempResult = convertTempResult(mTempResult);
                    }
                } else {
                    handleEqual();
                }
                mLastOp = "+";
            }
        });

        TextView btnMinus = (TextView) dialogView.findViewById(R.id.btn_minus);
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLastInput.equals("") || mLastOp.equals("")) {
                    mTempResult = mCalcDisplay.getText().toString().trim();
                    mLastInput = "";
                    // The "-" shown here is a sign prompt; the next digit takes handleNumber's
                    // negative branch.
                    if (canInputMinus && dTempResult == 0.0) {
                        dTempResult = convertTempResult(mTempResult);
                        mCalcDisplay.setText("-");
                    }
                } else {
                    handleEqual();
                }
                mLastOp = "-";
            }
        });

        TextView btnMulti = (TextView) dialogView.findViewById(R.id.btn_multiply);
        btnMulti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLastInput.equals("") || mLastOp.equals("")) {
                    mTempResult = mCalcDisplay.getText().toString().trim();
                    mLastInput = "";
                    if (dTempResult == 0.0) {
                        dTempResult = convertTempResult(mTempResult);
                    }
                } else {
                    handleEqual();
                }

                mLastOp = "x";
            }
        });

        TextView btnDivide = (TextView) dialogView.findViewById(R.id.btn_divide);
        btnDivide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLastInput.equals("") || mLastOp.equals("")) {
                    mTempResult = mCalcDisplay.getText().toString().trim();
                    mLastInput = "";
                    if (dTempResult == 0.0) {
                        dTempResult = convertTempResult(mTempResult);
                    }
                } else {
                    handleEqual();
                }
                mLastOp = "/";
            }
        });

        btnDot = (TextView) dialogView.findViewById(R.id.btn_dot);
        btnDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Allows only one separator per operand, checking for both characters whatever the
                // current mode.
                if (mLastInput.contains(",") || mLastInput.contains(".")) return;

                String itemToAdd = (isComaAsDecimalSeparator) ? "," : ".";

                mLastInput += itemToAdd;
                mCalcDisplay.setText(mLastInput);
            }
        });
        TextView btn1 = (TextView) dialogView.findViewById(R.id.btn_1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("1");
            }
        });

        TextView btn2 = (TextView) dialogView.findViewById(R.id.btn_2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("2");
            }
        });

        TextView btn3 = (TextView) dialogView.findViewById(R.id.btn_3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("3");
            }
        });

        TextView btn4 = (TextView) dialogView.findViewById(R.id.btn_4);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("4");
            }
        });

        TextView btn5 = (TextView) dialogView.findViewById(R.id.btn_5);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("5");
            }
        });

        TextView btn6 = (TextView) dialogView.findViewById(R.id.btn_6);
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("6");
            }
        });

        TextView btn7 = (TextView) dialogView.findViewById(R.id.btn_7);
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("7");
            }
        });

        TextView btn8 = (TextView) dialogView.findViewById(R.id.btn_8);
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handleNumber("8");
            }
        });

        TextView btn9 = (TextView) dialogView.findViewById(R.id.btn_9);
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("9");
            }
        });

        TextView btn0 = (TextView) dialogView.findViewById(R.id.btn_0);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNumber("0");
            }
        });

        TextView btnPercent = (TextView) dialogView.findViewById(R.id.btn_percent);
        btnPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePercent();
            }
        });

        TextView btnClearAll = (TextView) dialogView.findViewById(R.id.btn_clearall);
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to "0" rather than "", so the first digit typed replaces it through
                // handleNumber's leading-zero branch.
                mLastInput = "0";
                mTempResult = "0";
                dTempResult = 0.0;
                mLastOp = "";
                isCleanAll = true;

                mCalcDisplay.setText(mLastInput);
            }
        });

        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView btnDone = (TextView) dialogView.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits a pending operation only when an operand was typed; otherwise the
                // accumulator is reported as it stands.
                if (!mLastInput.equals("") && !mLastOp.equals("")) {
                    handleEqual();
                }
                calculatorListener.result(dTempResult, isFrom());
                dialog.dismiss();
            }
        });

        Dialog dlg = builder.create();


        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        return dlg;
    }

    /**
     * Applies a percentage of the accumulator: 200 then 15 % gives 200 × 15 × 0.01 = 30. Clearing
     * the operator ends the chain.
     */
    public void handlePercent() {
        mTempResult = calculate("%", mLastInput, mTempResult);
        mLastOp = "";
        mLastInput = "";
        mCalcDisplay.setText(mTempResult);
    }

    /**
     * Three cases: replace a lone "0", start a negative operand, or append. For a negative start,
     * "-" then "4" gives "-4" and dTempResult -4.0. The operator is cleared, so a following "2"
     * appends to "-42" and updates the accumulator to -42.0.
     */
    public void handleNumber(String digit) {
        if (mLastInput.equals("0")) {
            mLastInput = digit;
        } else if (canInputMinus && mLastOp.equals("-") && dTempResult == 0.0) {
            mLastInput = "-" + digit;

            try {
                dTempResult = Double.valueOf(mLastInput);
                mLastOp = "";
            } catch (Exception e) {
                dTempResult = 0.0;
            }
        } else {
            mLastInput += digit;
        }

        mCalcDisplay.setText(mLastInput);

        // With no pending operator, the typed number is the accumulator itself, so Done returns it
        // without pressing equals.
        if (mLastOp.equals("")) {
            dTempResult = convertTempResult(mLastInput);
        }

        // Keeps the cursor after the last character.
        mCalcDisplay.setSelection(mCalcDisplay.getText().length());
    }

    /**
     * Turns a comma into a dot before parsing; empty or unparsable text yields 0.0.
     */
    private double convertTempResult(String string) {
        double result = 0.0;

        try {
            String value = (string.contains(",")) ? string.replace(",", ".") : string;

            result = Double.valueOf(value);

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Uses dTempResult as the left operand and overwrites the tempResult argument. Example:
     * accumulator 8, op "/", input "2" gives 4.0, which is stored back and formatted. Dividing by
     * an input of 0 gives Infinity or NaN under Java double rules.
     */
    public String calculate(String lastOp, String lastInput, String tempResult) {

        double tempValue = dTempResult;
        double inputValue = 0.0;
        // An empty operand fails to parse, so inputValue stays 0.0.
        String inputText = (lastInput.equals("")
                || !lastInput.contains(",")) ? lastInput : lastInput.replace(",", ".");

        try {
            inputValue = Double.valueOf(inputText);
        } catch (NumberFormatException e) {
        }
        double result = dTempResult;

        if (lastOp.equals("+")) {
            result = inputValue + tempValue;
        } else if (lastOp.equals("-")) {
            result = tempValue - inputValue;
        }

        // For "+" and "-", this second chain reaches the non-empty-operator branch and keeps the
        // value computed above; an empty operator returns the accumulator unchanged.
        if (lastOp.equals("x")) {
            result = tempValue * inputValue;
        } else if (lastOp.equals("/")) {
            result = tempValue / inputValue;
        } else if (lastOp.equals("%")) {
            result = tempValue * inputValue * 0.01;
        } else if (!lastOp.equals("")) {
            result = result;
        } else {
            result = tempValue;
        }

        dTempResult = result;

        // The display shows the listener's formatting of the value, not a local format.
        tempResult = calculatorListener.formatResult(dTempResult);

        return tempResult;
    }

    /**
     * Resets operator and operand after committing, so the next digit starts a new operand on top
     * of the result.
     */
    public void handleEqual() {
        mTempResult = calculate(mLastOp, mLastInput, mTempResult);
        mLastOp = "";
        mLastInput = "";
        mCalcDisplay.setText(mTempResult);
    }

    /**
     * Expects non-empty text. If it ends in "." or ",", the last two characters are dropped. In
     * comma mode with a dot present, dots and spaces are removed before parsing, the number is
     * reformatted with mNumberFormat, and the trailing separator is added back.
     */
    private String formatDisplayText(String displayText) {
        String result = displayText;

        int len = result.length();
        String lastChar = String.valueOf(result.charAt(len - 1));
        boolean endsWithSeparator = (lastChar.equals(".") || lastChar.equals(",")) ? true : false;

        result = (endsWithSeparator == true) ? result.substring(0, result.length() - 2) : result;

        if (isComaAsDecimalSeparator && result.contains(".")) {
            double value = Double.valueOf(result.replace(".", "").replace(" ", ""));
            result = mNumberFormat.format(value);
            result = (endsWithSeparator == true) ? result + lastChar : result;
        }

        return result;
    }
}
