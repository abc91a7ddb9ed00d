/*
 * Stand-in for com.oracle.cie.domain.DomainConfigException of the WebLogic configuration framework (not Oracle code);
 * lets the T2P client compile and run in tests.
 */
package com.oracle.cie.domain;

/**
 * Error reading the configuration of a domain.
 */
public class DomainConfigException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 */
	public DomainConfigException(String message)
	{
		super(message);
	}
}
