/*
 * Converts a temperature reading from one of eight scales to another, identified by the string
 * constants below. convert picks a private method by the target unit, and that method picks a
 * linear formula by the source unit. If either unit matches no case, including a source equal to
 * the target, the input comes back unchanged. No instance fields exist, so calls share no state
 * and need no order.
 */
package com.obbemex.unitconverter.helper;

public class TemperatureConversion {

  /**
   * These strings are the only unit IDs the switches match, and matching is exact and
   * case-sensitive through String.equals, so any other spelling leaves the value unconverted
   * rather than raising an error.
   */
  public static final String UID_CELSIUS = "celsius";
  public static final String UID_FAHRENHEIT = "fahrenheit";
  public static final String UID_KELVIN = "kelvin";
  public static final String UID_RANKINE = "rankine";
  public static final String UID_DELISLE = "delisle";
  public static final String UID_NEWTON = "newton";
  public static final String UID_REAUMUR = "reaumur";
  public static final String UID_ROMER = "romer";

  /**
   * Returns a fresh instance on every call; since the class holds no fields, any instance gives
   * the same results.
   */
  public static TemperatureConversion newInstance() {
    return new TemperatureConversion();
    }

  /**
   * A null from throws NullPointerException at the equals call below, and a null to throws at the
   * switch. Example: convert("celsius", "fahrenheit", 100) reaches toFahrenheit, which gives 9 *
   * 100 / 5 + 32 = 212.
   */
  public double convert(final String from, String to, double value) {
    // Never true (a String is never equal to a Double); converting a unit to itself
    // still returns the value unchanged through the default case of each converter.
    if (from.equals(value)) return value;

    // A target outside the eight constants matches no case and the input value is returned as
    // given.
    switch (to) {
      case UID_CELSIUS:
        value = toCelsius(from, value);
        break;
      case UID_FAHRENHEIT:
        value = toFahrenheit(from, value);
        break;
      case UID_KELVIN:
        value = toKelvin(from, value);
        break;
      case UID_RANKINE:
        value = toRankine(from, value);
        break;
      case UID_DELISLE:
        value = toDelisle(from, value);
        break;
      case UID_NEWTON:
        value = toNewton(from, value);
        break;
      case UID_REAUMUR:
        value = toReaumur(from, value);
        break;
      case UID_ROMER:
        value = toRomer(from, value);
        break;
      }
    return value;
    }

  /**
   * Each case turns a reading in the source scale into Celsius; the integer literals mix with the
   * double parameter, so no integer division happens. Example: 300 kelvin gives 300 - 273.15 =
   * 26.85.
   */
  private double toCelsius(final String from, double value) {
      switch (from) {
        case UID_FAHRENHEIT:
        value = 5 * (value - 32) / 9;
        break;
        case UID_KELVIN:
        value = value - 273.15;
        break;
        case UID_RANKINE:
        value = 5 * (value - 491.67) / 9;
        break;
        case UID_DELISLE:
        // Delisle runs backwards, with 0 at boiling and 150 at freezing: 150 gives 100 - 2 * 150 /
        // 3 = 0.
        value = 100 - 2 * value / 3;
        break;
        case UID_NEWTON:
        value = 100 * value / 33;
        break;
        case UID_REAUMUR:
        value = 5 * value / 4;
        break;
        case UID_ROMER:
        // Rømer puts freezing at 7.5 and boiling at 60: 60 gives 40 * (60 - 7.5) / 21 = 100.
        value = 40 * (value - 7.5) / 21;
          break;
        }
      return value;
    } 

  /**
   * Example: 491.67 rankine, the freezing point, gives 491.67 - 459.67 = 32.
   */
  private double toFahrenheit(final String from, double value) {
      switch (from) {
        case UID_CELSIUS:
        value = 9 * value / 5 + 32;
        break;
        case UID_KELVIN:
        value = 9 * value / 5 - 459.67;
        break;
        case UID_RANKINE:
        value = value - 459.67;
        break;
        case UID_DELISLE:
        value = 212 - 6 * value / 5;
        break;
        case UID_NEWTON:
        value = 60 * value / 11 + 32;
        break;
        case UID_REAUMUR:
        value = 9 * value / 4 + 32;
        break;
        case UID_ROMER:
        value = 24 * (value - 7.5) / 7 + 32;
          break;
        }
      return value;
    } 

  /**
   * Example: 0 rankine gives 5 * 0 / 9 = 0, since both scales start at absolute zero.
   */
  private double toKelvin(final String from, double value) {
      switch (from) {
        case UID_CELSIUS:
        value = value + 273.15;
        break;
        case UID_FAHRENHEIT:
        value = 5 * (value + 459.67) / 9;
        break;
        case UID_RANKINE:
        value = 5 * value / 9;
        break;
        case UID_DELISLE:
        value = 373.15 - 2 * value / 3;
        break;
        case UID_NEWTON:
        value = 100 * value / 33 + 273.15;
        break;
        case UID_REAUMUR:
        value = 5 * value / 4 + 273.15;
        break;
        case UID_ROMER:
        value = 40 * (value - 7.5) / 21 + 273.15;
          break;
        }
      return value;
    } 

  /**
   * Rankine uses Fahrenheit-sized degrees counted from absolute zero: 0 celsius gives 9 * 273.15 /
   * 5 = 491.67.
   */
  private double toRankine(final String from, double value) {
      switch (from) {
        case UID_CELSIUS:
        value = 9 * (value + 273.15) / 5;
        break;
        case UID_FAHRENHEIT:
        value = value + 459.67;
        break;
        case UID_KELVIN:
        value = 9 * value / 5;
        break;
        case UID_DELISLE:
        value = 671.67 - 6 * value / 5;
        break;
        case UID_NEWTON:
        value = 60 * value / 11 + 491.67;
        break;
        case UID_REAUMUR:
        value = 9 * value / 4 + 491.67;
        break;
        case UID_ROMER:
        value = 24 * (value - 7.5) / 7 + 491.67;
          break;
        }
      return value;
    } 

  /**
   * The factor 1.5 is 3/2 Delisle degrees per Celsius degree, so 0 celsius gives 150. The Réaumur
   * factor 1.875 is 15/8, and 80 réaumur at boiling gives 0.
   */
  private double toDelisle(final String from, double value) {
      switch (from) {
        case UID_CELSIUS:
        value = (100 - value) * 1.5;
        break;
        case UID_FAHRENHEIT:
        value = 5 * (212 - value) / 6;
        break;
        case UID_KELVIN:
        value = (373.15 - value) * 1.5;
        break;
        case UID_RANKINE:
        value = 5 * (671.67 - value) / 6;
        break;
        case UID_NEWTON:
        value = 50 * (33 - value) / 11;
        break;
        case UID_REAUMUR:
        value = (80 - value) * 1.875;
        break;
        case UID_ROMER:
        value = 20 * (60 - value) / 7;
          break;
        }
      return value;
    } 

  /**
   * Newton puts boiling at 33, so 100 celsius gives 33 * 100 / 100 = 33.
   */
  private double toNewton(final String from, double value) {
      switch (from) {
        case UID_CELSIUS:
        value = 33 * value / 100;
        break;
        case UID_FAHRENHEIT:
        value = 11 * (value - 32) / 60;
        break;
        case UID_KELVIN:
        value = 33 * (value - 273.15) / 100;
        break;
        case UID_RANKINE:
        value = 11 * (value - 491.67) / 60;
        break;
        case UID_DELISLE:
        value = 33 - 11 * value / 50;
        break;
        case UID_REAUMUR:
        value = 33 * value / 80;
        break;
        case UID_ROMER:
        // Example: 60 romer gives 22 * 52.5 / 35 = 33, the Newton boiling point.
        value = 22 * (value - 7.5) / 35;
          break;
        }
      return value;
    } 

  /**
   * Réaumur puts boiling at 80: 100 celsius gives 4 * 100 / 5 = 80.
   */
  private double toReaumur(final String from, double value) {
      switch (from) {
        case UID_CELSIUS:
        value = 4 * value / 5;
        break;
        case UID_FAHRENHEIT:
        value = 4 * (value - 32) / 9;
        break;
        case UID_KELVIN:
        value = 4 * (value - 273.15) / 5;
        break;
        case UID_RANKINE:
        value = 4 * (value - 491.67) / 9;
        break;
        case UID_DELISLE:
        value = 80 - 8 * value / 15;
        break;
        case UID_NEWTON:
        value = 80 * value / 33;
        break;
        case UID_ROMER:
        value = 32 * (value - 7.5) / 21;
          break;
      }

      return value;
    } 

  /**
   * Example: 150 delisle, the freezing point, gives 60 - 7 * 150 / 20 = 7.5, and 0 delisle gives
   * 60.
   */
  private double toRomer(final String from, double value) {
      switch (from) {
        case UID_CELSIUS:
        value = 21 * value / 40 + 7.5;
        break;
        case UID_FAHRENHEIT:
        value = 7 * (value - 32) / 24 + 7.5;
        break;
        case UID_KELVIN:
        value = 21 * (value - 273.15) / 40 + 7.5;
        break;
        case UID_RANKINE:
        value = 7 * (value - 491.67) / 24 + 7.5;
        break;
        case UID_DELISLE:
        value = 60 - 7 * value / 20;
        break;
        case UID_NEWTON:
        value = 35 * value / 22 + 7.5;
        break;
        case UID_REAUMUR:
        value = 21 * value / 32 + 7.5;
          break;
        }
      return value;
    } 
  }
