/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

public class DfQuery implements IDfQuery {

	private String dql;

	public void setDQL(String dql) {
		this.dql = dql;
	}

	public IDfCollection execute(IDfSession sessao, int tipoConsulta) throws DfException {
		return new DfCollection(Consulta.executar(((DfSession) sessao).repositorio, dql, false));
	}
}
