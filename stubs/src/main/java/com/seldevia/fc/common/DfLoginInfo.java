/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.common;

/**
 * Credenciais de acesso: guardadas como vieram, o stand-in não autentica.
 */
public class DfLoginInfo implements IDfLoginInfo {

	private String usuario;
	private String senha;

	public void setUser(String usuario) {
		this.usuario = usuario;
	}

	public void setPassword(String senha) {
		this.senha = senha;
	}
}
