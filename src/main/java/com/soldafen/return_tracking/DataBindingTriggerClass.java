package com.soldafen.return_tracking;

/**
 * This class is a trigger class to mark the usage of Data Binding in a module and must not be used
 * or instantiated.
 */
public class DataBindingTriggerClass {}
