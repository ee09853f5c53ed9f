/*
 * Exception that keeps the chat component it was built from for display, while its message is that
 * component's text, with ":" and a detail string appended when one is given.
 */
package ru.telranex.ias.account;

import net.minecraft.util.IChatComponent;

public class AuthException extends Exception{
	
	private static final long serialVersionUID = 1L;

	private IChatComponent text;
	
	public AuthException(IChatComponent text){
		super(text.func_150254_d());
		this.text = text;
	}
	
	public AuthException(IChatComponent text, String detailed){
		super(text.func_150254_d() + ":" + detailed);
		this.text = text;
	}
	
	public IChatComponent getText() {
		return text;
	}
	
}
