/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DfException extends Exception {

	public DfException(String mensagem) {
		super(mensagem);
	}

	public String getStackTraceAsString() {
		StringWriter texto = new StringWriter();
		printStackTrace(new PrintWriter(texto));
		return texto.toString();
	}
}
