/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.List;

class DfSession implements IDfSession {

	final Repositorio repositorio;

	DfSession(Repositorio repositorio) {
		this.repositorio = repositorio;
	}

	/**
	 * @return a primeira cópia encontrada, em ordem de criação, ou null
	 */
	public IDfSysObject getObjectByQualification(String qualificacao) throws DfException {
		List<DfSysObject> objetos = Consulta.executar(repositorio, qualificacao, true);
		return objetos.isEmpty() ? null : objetos.get(0);
	}

	public IDfSysObject newObject(String tipo) throws DfException {
		return repositorio.novo(tipo);
	}

	public IDfSysObject getObject(IDfId id) throws DfException {
		return repositorio.copia(id.getId());
	}
}
