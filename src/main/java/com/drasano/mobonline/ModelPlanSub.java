/*
 * An empty class with no fields or methods.
 */
package com.drasano.mobonline;

public class ModelPlanSub {
}
