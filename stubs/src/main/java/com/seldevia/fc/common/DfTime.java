/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DfTime implements IDfTime {

	private Date data;

	/**
	 * Lê o valor conforme as letras de SimpleDateFormat do padrão;
	 * nulo ou ilegível resulta num tempo sem data
	 */
	public DfTime(String valor, String padrao) {
		if (valor == null)
			return;
		try {
			data = new SimpleDateFormat(padrao).parse(valor);
		}
		catch (ParseException e) {
			data = null;
		}
	}

	public String toString() {
		return (data == null) ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(data);
	}
}
