/*
 * Drives a calculator dialog. onCreateDialog inflates the layout and wires each key to listeners
 * that edit a small set of shared string and double fields, and show resets that state and reopens
 * the dialog with a display string from the caller. Digits build mLastInput through handleNumber.
 * Operator keys either store the display as mTempResult and remember the pending operator, or,
 * when an operand and an operator are both pending, fold them in through handleEqual. calculate
 * applies the operator to the running double dTempResult and asks the CalculatorListener to format
 * it, so a listener must be set before any arithmetic or Done.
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

public class DialogCalculator2 {

    private final Context context;
    private EditText mCalcDisplay;
    private NumberFormatHelper mNumberFormat;
    private String strAmount;
    /**
     * Running numeric result. calculate reads it as the left operand and overwrites it, and
     * several keys treat a value of 0 as meaning no result yet.
     */
    private double dTempResult;
    private int decimalPlaces = 2;
    private boolean isCleanAll = false;
    private boolean canInputMinus = true;

    /**
     * String side of the state: mTempResult is the last shown result, mLastOp the pending operator
     * ("+", "-", "x", "/" or empty), mLastInput the operand being typed, and mMemory the value
     * stored by M+.
     */
    private String mTempResult, mLastOp, mLastInput, mMemory;
    private boolean isComaAsDecimalSeparator = false;

    /**
     * Flag handed back unchanged through CalculatorListener.result; it is only set through
     * setIsFrom.
     */
    private boolean isFrom;

    private Dialog dialog;
    private TextView btnDot;
    private CalculatorListener calculatorListener;


    /**
     * formatResult turns each computed double into display text; result receives the final value
     * and the isFrom flag when Done is pressed.
     */
    public interface CalculatorListener {
        String formatResult(double result);

        void result(double result, boolean isFrom);
    }

    /**
     * Builds the dialog at once, so the layout views, btnDot included, exist as soon as the
     * constructor returns.
     */
    public DialogCalculator2(Context context,
                            String strAmount,
                            int decimalPlaces) {
        this.context = context;
        this.strAmount = strAmount;
        dTempResult = 0;
        this.decimalPlaces = decimalPlaces;
        dialog = onCreateDialog(context, strAmount);

        isCleanAll = false;
        canInputMinus = true;
    }

    /**
     * Resets operand, operator and memory, and seeds dTempResult with value. Because it is then
     * non-zero, a following operator key keeps it as the left operand instead of reparsing the
     * display.
     */
    public void show(double value, String strValue) {
        this.strAmount = String.valueOf(value);
        this.dTempResult = value;
        this.mLastInput = "";
        this.mLastOp = "";
        this.mMemory = "0";
        this.isCleanAll = false;

        // The dialog is rebuilt only when none exists; otherwise only the display text is replaced
        // before showing.
        if (dialog == null) {
            dialog = onCreateDialog(context, strValue);
            dialog.show();
        } else {
            mCalcDisplay.setText(strValue);
            dialog.show();
        }

    }

    /**
     * Needs the dialog already built, because btnDot is set in onCreateDialog. The flag changes
     * both the dot key's label and the separator it appends. convertTempResult and calculate
     * accept either separator by turning commas into dots before parsing.
     */
    public void setComaAsDecimalSeparator(boolean yesNo) {
        this.isComaAsDecimalSeparator = yesNo;
        if (yesNo) {
            btnDot.setText(",");
        } else {
            btnDot.setText(".");
        }
    }

    public boolean getComaAsDecimalSeparator() {
        return isComaAsDecimalSeparator;
    }

    /**
     * When false, the minus key never writes a leading "-" and handleNumber never starts a
     * negative operand, so minus only subtracts.
     */
    public void setCanInputMinus(boolean canInputMinus) {
        this.canInputMinus = canInputMinus;
    }



    public void setListener(CalculatorListener calculatorListener) {
        this.calculatorListener = calculatorListener;
    }

    public void setIsFrom(boolean isFrom){
        this.isFrom = isFrom;
    }

    public boolean isFrom(){
        return this.isFrom;
    }

    /**
     * Inflates the calculator layout, keeps the display EditText in mCalcDisplay, resets the
     * string state and registers one listener per key. The dialog is returned without being shown.
     */
    public android.app.Dialog onCreateDialog(Context context, String strAmount) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.calculator, null);

        mCalcDisplay = (EditText) view.findViewById(R.id.et_cal_display);
        // Not focusable, so the text changes only through the keys and not through the soft
        // keyboard.
        mCalcDisplay.setFocusable(false);

        mCalcDisplay.setText(strAmount);
        builder.setView(view);

        mTempResult = mCalcDisplay.getText().toString();
        mLastInput = "";
        mLastOp = "";
        mMemory = "0";

        TextView v = (TextView) view.findViewById(R.id.btn_mr);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // MR makes the stored memory the current operand, so a later operator or equals
                // uses it.
                mLastInput = mMemory;
                mCalcDisplay.setText(mMemory);
            }
        });

        v = (TextView) view.findViewById(R.id.btn_mplus);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // M+ replaces the memory with the display text rather than adding to it.
                mMemory = mCalcDisplay.getText().toString().trim();
            }
        });

        v = (TextView) view.findViewById(R.id.btn_equal);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // Equals does nothing without a pending operator. With an operator but no new
                // operand, the last result is reused: 5 then + then = makes mLastInput "5" and
                // gives 10.
                if (!mLastOp.equals("")) {
                    if (mLastInput.equals("")) {
                        mLastInput = mTempResult;
                    }

                    // Fix for negative values
                    if (canInputMinus && mTempResult.equals("0") && mLastOp == "-") {
                        try {
                            dTempResult = Double.valueOf(mLastInput);
                        } catch (Exception e) {
                            dTempResult = 0;
                        }
                        mTempResult = "" + mLastInput;
                        mCalcDisplay.setText(mTempResult);
                    } else {
                        handleEqual();
                    }
                }
            }
        });

        v = (TextView) view.findViewById(R.id.btn_plus);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // Operator keys chain. With both an operand and an operator pending, the pending
                // operation runs first: 2 + 3 then + shows 5 and waits for the next operand.
                // Otherwise the display becomes the left operand, parsed into dTempResult only
                // while it is still 0, so a value from show or an earlier step is kept.
                if (!mLastInput.equals("") && !mLastOp.equals("")) {
                    handleEqual();
                } else {
                    mTempResult = mCalcDisplay.getText().toString().trim();
                    mLastInput = "";

                    if (dTempResult == 0) {
                        dTempResult = convertTempResult(mTempResult);
                    }
                }
                mLastOp = "+";
            }
        });

        v = (TextView) view.findViewById(R.id.btn_minus);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                if (!mLastInput.equals("") && !mLastOp.equals("")) {
                    handleEqual();
                } else {
                    mTempResult = mCalcDisplay.getText().toString().trim();
                    mLastInput = "";

                    // On a zero result the minus key starts a negative number instead: the display
                    // shows a lone "-", and handleNumber then prefixes the next digit with it.
                    if (canInputMinus && dTempResult == 0) {
                        dTempResult = convertTempResult(mTempResult);

                        // Set negative value sign
                        mCalcDisplay.setText("-");
                    }
                }
                mLastOp = "-";
            }
        });


        v = (TextView) view.findViewById(R.id.btn_multiply);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                if (!mLastInput.equals("") && !mLastOp.equals("")) {
                    handleEqual();
                } else {
                    mTempResult = mCalcDisplay.getText().toString().trim();
                    mLastInput = "";

                    if (dTempResult == 0) {
                        dTempResult = convertTempResult(mTempResult);
                    }
                }
                // Multiplication is stored as "x", the token calculate checks for.
                mLastOp = "x";
            }
        });

        v = (TextView) view.findViewById(R.id.btn_divide);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                if (!mLastInput.equals("") && !mLastOp.equals("")) {
                    handleEqual();
                } else {
                    mTempResult = mCalcDisplay.getText().toString().trim();
                    mLastInput = "";

                    if (dTempResult == 0) {
                        dTempResult = convertTempResult(mTempResult);
                    }
                }
                mLastOp = "/";
            }
        });

        btnDot = (TextView) view.findViewById(R.id.btn_dot);
        btnDot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // Adds a separator only if the operand has none yet. On an empty operand this
                // gives a bare "." or ",", which the parsers turn into 0 through their caught
                // exceptions.
                if (!mLastInput.contains(",") && !mLastInput.contains(".")) {
                    String ch = isComaAsDecimalSeparator ? "," : ".";
                    mLastInput = mLastInput + ch;
                    mCalcDisplay.setText(mLastInput);
                }
            }
        });

        // Each digit key routes through handleNumber with its own character.
        v = (TextView) view.findViewById(R.id.btn_1);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("1");
            }
        });


        v = (TextView) view.findViewById(R.id.btn_2);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("2");
            }
        });


        v = (TextView) view.findViewById(R.id.btn_3);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("3");
            }
        });


        v = (TextView) view.findViewById(R.id.btn_4);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("4");
            }
        });


        v = (TextView) view.findViewById(R.id.btn_5);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("5");
            }
        });

        v = (TextView) view.findViewById(R.id.btn_6);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("6");
            }
        });

        v = (TextView) view.findViewById(R.id.btn_7);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("7");
            }
        });


        v = (TextView) view.findViewById(R.id.btn_8);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("8");
            }
        });

        v = (TextView) view.findViewById(R.id.btn_9);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("9");
            }
        });

        v = (TextView) view.findViewById(R.id.btn_0);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handleNumber("0");
            }
        });

        v = (TextView) view.findViewById(R.id.btn_percent);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                handlePercent();
            }
        });

        v = (TextView) view.findViewById(R.id.btn_clearall);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // Sets the operand to "0" so the next digit replaces it instead of appending, and
                // zeroes dTempResult so the next operator key reparses the display.
                mLastInput = "0";
                mTempResult = "0";
                dTempResult = 0;
                mLastOp = "";
                isCleanAll = true;
                mCalcDisplay.setText(mLastInput);
            }
        });

        v = (TextView) view.findViewById(R.id.btn_cancel);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // Cancel closes without calling the listener.
                dialog.dismiss();
            }
        });

        v = (TextView) view.findViewById(R.id.btn_done);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finishes any pending operation first, so 4 x 5 then Done reports 20 and not 4.
                // calculatorListener must not be null here.
                if (!mLastInput.equals("") && !mLastOp.equals("")) {
                    handleEqual();
                }
                calculatorListener.result(dTempResult, isFrom());
                dialog.dismiss();
            }
        });

        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        return dialog;

    }

    /**
     * Percent multiplies the running result by the operand and by 0.01, so a result of 200 with
     * operand 15 gives 30. It then clears the operator and operand.
     */
    public void handlePercent() {
        mTempResult = calculate("%", mLastInput, mTempResult);
        mLastOp = "";
        mLastInput = "";
        mCalcDisplay.setText(mTempResult);
    }

    /**
     * Three cases. An operand of "0" is replaced by the digit. A pending minus on a zero result
     * starts a negative operand: "-" then 7 stores -7 straight into dTempResult and clears the
     * operator. Otherwise the digit is appended.
     */
    public void handleNumber(String digit) {

        if (this.mLastInput.equals("0")) {
            this.mLastInput = digit;
        } else if (canInputMinus && this.mLastOp.equals("-") && dTempResult == 0) {
            mLastInput = "-" + digit;

            // Fix for negative values
            try {
                dTempResult = Double.valueOf(mLastInput);
                mLastOp = "";
            } catch (Exception e) {
                dTempResult = 0;
            }
        } else {
            this.mLastInput = this.mLastInput + digit;
        }
        mCalcDisplay.setText(this.mLastInput);

        // If no operation done, may be this is an input value to calc.
        if (this.mLastOp.equals("")) {
            dTempResult = convertTempResult(this.mLastInput);
        }

        // Keeps the cursor at the end of the display text.
        mCalcDisplay.setSelection(mCalcDisplay.getText().length());
    }

    /**
     * Accepts a comma as the decimal separator; text that cannot be parsed, such as "" or "-",
     * gives 0.
     */
    private double convertTempResult(String mTempResult) {
        double dTempResult = 0;
        try {
            String strTempResult = mTempResult.contains(",") ? mTempResult.replace(",", ".") : mTempResult;
            dTempResult = Double.valueOf(strTempResult);
        } catch (Exception ex) {
        }
        return dTempResult;
    }

    /**
     * dTempResult is the left operand and the parsed mLastInput the right; the mTempResult
     * parameter is not read. An empty or unparsable operand counts as 0. The sum or difference in
     * r is used for "+" and "-", and an empty operator leaves the value unchanged. With 10, "-"
     * and "4", r is 6, which is stored back in dTempResult before formatting.
     */
    public String calculate(String operator, String mLastInput, String mTempResult) {
        double tempResult = dTempResult;

        // Fix this input for other than en locale
        String strVal = mLastInput;
        if (!strVal.equals("") && strVal.contains(",")) {
            strVal = strVal.replace(",", ".");
        }
        double iVal = 0;
        try {
            iVal = Double.valueOf(strVal);
        } catch (NumberFormatException ex) {
        }
        double r = dTempResult;
        if (operator.equals("+")) {
            r = iVal + tempResult;
        } else if (operator.equals("-")) {
            r = tempResult - iVal;
        }

        if (operator.equals("x")) {
            tempResult = tempResult * iVal;
        } else if (operator.equals("/")) {
            tempResult = tempResult / iVal;
        } else if (operator.equals("%")) {
            tempResult = (tempResult * iVal) * 0.01;
        } else if (!operator.equals("")) {
            tempResult = r;
        }

        // Copy values for calculate new result
        this.dTempResult = tempResult;

        return calculatorListener.formatResult(tempResult);
    }

    /**
     * Clears operator and operand after showing the result, so the next digit starts a new operand
     * and the next operator uses the result kept in dTempResult.
     */
    public void handleEqual() {
        mTempResult = calculate(mLastOp, mLastInput, mTempResult);
        mLastOp = "";
        mLastInput = "";
        mCalcDisplay.setText(mTempResult);
    }

    /**
     * In comma mode, a text containing dots has its dots and spaces stripped, is parsed, and is
     * reformatted through mNumberFormat; a trailing separator is put back afterwards. Expects a
     * non-empty string.
     */
    private String formatDisplayText(String strAmount) {
        String tempAmount = strAmount;
        int lastIdx = tempAmount.length() - 1;
        char last = tempAmount.charAt(lastIdx);
        boolean isLastDotOrComa = false;
        if (last == '.' || last == ',') {
            tempAmount = strAmount.substring(0, strAmount.length() - 2);
            isLastDotOrComa = true;
        }

        if (isComaAsDecimalSeparator) {
            if (tempAmount.contains(".")) {
                tempAmount = tempAmount.replace(".", "");
                tempAmount = tempAmount.replace(" ", "");
                double d = Double.valueOf(tempAmount);
                tempAmount = mNumberFormat.format(d);
                if (isLastDotOrComa) {
                    tempAmount = tempAmount + last;
                }
            }
        }
        return tempAmount;
    }



}
