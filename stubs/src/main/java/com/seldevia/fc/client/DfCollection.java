/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.common.IDfTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Linhas de uma consulta: um objeto por linha, lido pelo nome do atributo
 */
class DfCollection implements IDfCollection {

	private final List<DfSysObject> linhas;
	private int linha = -1;

	DfCollection(List<DfSysObject> linhas) {
		this.linhas = linhas;
	}

	public boolean next() {
		return ++linha < linhas.size();
	}

	public String getString(String atributo) {
		Object valor = linhas.get(linha).atributos.get(atributo);
		if (valor instanceof Date)
			return new SimpleDateFormat(Repositorio.FORMATO_DATA).format(valor);
		return (valor == null) ? "" : valor.toString();
	}

	public IDfTime getTime(String atributo) {
		return new DfTime(getString(atributo), Repositorio.FORMATO_DATA);
	}

	/**
	 * As linhas já estão na memória do stand-in: nada a liberar no servidor
	 */
	public void close() {
	}
}
